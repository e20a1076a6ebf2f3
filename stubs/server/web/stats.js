// 统计网页共用：把行数据画成表格。app送数据的网页由setData画出；
// 不由app送数据的网页调用load，向服务器取它仓库里的统计
var NAMES = {time: "时间", num: "数量", load: "负荷度(%)"};

function table(rows) {
    var html = "";
    for (var i = 0; i < rows.length; i++) {
        var head = "", cells = "";
        for (var key in rows[i]) {
            head += "<th>" + (NAMES[key] || key) + "</th>";
            cells += "<td>" + rows[i][key] + "</td>";
        }
        html += (i == 0 ? "<tr>" + head + "</tr>" : "") + "<tr>" + cells + "</tr>";
    }
    document.getElementById("data").innerHTML = rows.length ? "<table border='1'>" + html + "</table>" : "暂无数据";
}

function setData(rows) {
    table(rows);
}

function load(api, query) {
    var xhr = new XMLHttpRequest();
    xhr.onload = function () {
        table(JSON.parse(xhr.responseText).datas.rows);
    };
    xhr.open("GET", "../api/" + api + "?" + query);
    xhr.send();
}

function pad(n) {
    return n < 10 ? "0" + n : "" + n;
}
